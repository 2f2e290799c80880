/*
 * Empty marker type, added as the footer below the recommendation items.
 */
package com.vallenix.jiayuan.ui.home

class HomePageEndLine
