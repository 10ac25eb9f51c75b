package com.netease.cbg.mvi

/**
 * Something a rendered state hands back to its screen, e.g. what a dialog button triggers; the
 * screen's handleEffect decides where it goes (the bargain screen sends its intents to the model).
 */
interface Effect
