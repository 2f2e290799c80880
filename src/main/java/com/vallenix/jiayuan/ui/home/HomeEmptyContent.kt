/*
 * Empty marker type, passed to setEmptyContent when no recommendations arrive.
 */
package com.vallenix.jiayuan.ui.home

class HomeEmptyContent
