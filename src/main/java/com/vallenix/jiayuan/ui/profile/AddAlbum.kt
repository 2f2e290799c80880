/*
 * Declares an empty class with no members, constructor or behaviour.
 */
package com.vallenix.jiayuan.ui.profile

class AddAlbum
