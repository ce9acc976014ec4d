/*
 * Holds one mod record read by Gson through the SerializedName keys. Like is its only mutable
 * field, and the adapter's like box changes it.
 */
package kok.fordkaen.kyrakyma

import com.google.gson.annotations.SerializedName

data class MinecraftMod(
    @SerializedName("oys87sqt3") val packFileName: String,
    @SerializedName("oys87sqd4") val title: String,
    @SerializedName("oys87sqf2") val imageFileName: String,
    @SerializedName("oys87sqi1") val description: String,
    @SerializedName("oys87sq_op220") val likeKey: String,
    @SerializedName("oys87sq_8") val oys87sq_8: String,
    var like: Boolean
)
