/*
 * Value with a name and two Int fields, img and price; equality compares all three.
 */
package com.obmetro.gmm.data.model

data class RvTempVO(
    val name: String,
    val img: Int,
    val price: Int
)
