/*
 * Shows a two-slide introduction built on MaterialIntroActivity before the main screen. onCreate
 * turns on the alpha exit transition for the last slide, gives the back button a fade-in and adds
 * the slides in display order. onFinish then opens MainActivity.
 */
package com.torvotra.maxnettv;

import adrt.ADRTLogCatReader;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class IntroActivity extends MaterialIntroActivity {

    private class EnterTranslation implements IViewTranslation {

        @Override
        public void translate(View view, float percentage) {
            // Uses the translation progress directly as alpha, so a progress of 0.5 draws the back
            // button half transparent.
            view.setAlpha(percentage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);

        enableLastSlideAlphaExitTransition(true);
        getBackButtonTranslationWrapper()
                .setEnterTranslation(new EnterTranslation());

        // Slides appear in the order they are added: this one first, then the one below.
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.first_slide_background)
                .buttonsColor(R.color.first_slide_buttons)
                .image(R.drawable.ic_intro_one)
                .title("SERVIDOR AUTOMÁTICO!")
                .description("A Max Net TV conta com um servidor de atualização automático! Ou seja, caso adicionamos ou atualizamos um conteúdo, chega automaticamente no seu aparelho! Sem a necessidade de reinstalar")
                .build());

        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.third_slide_background)
                .buttonsColor(R.color.third_slide_buttons)
                .image(R.drawable.ic_intro_three)
                .title("TOTALMENTE GRATUITO!")
                .description("Nossos serviços são totalmente gratuitos!\nNão cobramos nada!\nNenhum tipo de publicidade estar localizado no app!\nRecomendado com WI-FI")

                .build());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Starts MainActivity after the base class's onFinish handling has run.
        startActivity(new Intent(this, MainActivity.class));
    }
}
