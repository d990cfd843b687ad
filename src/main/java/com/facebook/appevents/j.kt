package com.facebook.appevents

/**
 * Not Facebook code: R8 merged the app's intent base into this SDK class name. Base of the intents a
 * view model's handleIntent takes (paging.state.LoadInitListState, LoadMoreListState).
 */
abstract class j
