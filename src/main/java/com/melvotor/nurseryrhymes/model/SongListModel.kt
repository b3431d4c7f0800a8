/*
 * Wraps a replaceable, nullable list of SongInfo entries.
 */
package com.melvotor.nurseryrhymes.model

import music.model.SongInfo

data class SongListModel(
    var list: List<SongInfo>?
)
