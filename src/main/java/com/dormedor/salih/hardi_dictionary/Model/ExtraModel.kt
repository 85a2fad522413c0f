/*
 * Carries a word, its meaning, a dictionary label, a selected value and an id as read-only
 * properties.
 */
package com.dormedor.salih.hardi_dictionary.Model

class ExtraModel(val word: String, val meaning: String, val dictionary: String, val selected: String, val _id: Int)
