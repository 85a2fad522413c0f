/*
 * Read-only record for one content item with title, category, image URL, Kurdish text, caption and
 * object id, none of which may be null.
 */
package com.dormedor.salih.hardi_dictionary.Model

class HardiDictionaryModel (val title: String,
                            val catogary: String,
                            val imageUrl: String,
                            val kurdish: String,
                            val caption: String,
                            val objectId: String)
