/*
 * Holds one dictionary entry: its numeric id, the word and its meaning, all fixed at construction.
 */
package com.dormedor.salih.hardi_dictionary.Model

class DictionaryModel(val _id: Int, val word: String, val meaning: String)
