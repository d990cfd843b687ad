package com.facebook.appevents

/**
 * Not Facebook code: R8 merged an app class into this SDK class name. Here it is the base of the intents the
 * settings view model's onIntent takes (app.settings.SoundToggle, VibrationToggle, LoadSettings) and of the
 * collection detail's events (paging.collection.*Event). The view-model intents of com.facebook.appevents.j are
 * another class.
 */
abstract class g
