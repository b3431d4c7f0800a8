/*
 * Wraps a nullable list of ClassifiedModel under the property name data.
 */
package com.melvotor.nurseryrhymes.model

data class ClassifiedPageModel(val data: List<ClassifiedModel>?)
