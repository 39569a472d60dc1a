package com.tv.app.repository.model

/**
 * Each default null ?: "" reduces to "" or false, but an explicitly passed null stays null.
 */
data class Content(
    val _id: String?=null?:"",
    val createdAt: String?=null?:"",
    val duration: String?=null?:"",
    val endTime: String?=null?:"",
    val media: Composition?= Composition(),
    val startTime: String?=null?:"",
    val isDefault: Boolean?=null?:false
)
