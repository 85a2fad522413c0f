/*
 * Gathers app-wide string constants in one place: ad identifiers, database and column keys,
 * language labels, per-language searching prompts, remote record keys, locale tags and external
 * links. Every value is a compile-time constant.
 */
package com.dormedor.salih.hardi_dictionary.Utilities

const val HARDI_DICTIONARY_APP_ID = "YOUR_AD_APP_ID"
const val HARDI_DICTIONARY_Full_Screen = "YOUR_FULL_SCREEN_PLACEMENT_ID"
const val HARDI_DICTIONARY_Native = "YOUR_NATIVE_PLACEMENT_ID"
const val HARDI_DICTIONARY_Banner = "YOUR_BANNER_PLACEMENT_ID"

/**
 * Names for the database file, its table and its columns; each value must match the name stored in
 * the database exactly.
 */
const val DATABASE_REF = "hardi_Dictionary.db"
const val _DICTIONARY = "dictionary"
const val _ID = "_id"
const val _WORD = "word"
const val _MEANING = "meaning"
const val _WORD_ID = "wordID"

const val _KURDISH = "کوردی"
const val _ARABIC = "عەرەبی"
const val _PERSIAN = "فارسی"
const val _ENGLISH = "ئینگلیزی"
const val _FRENCH = "فەرەنسی"
const val _GERMAN = "ئەڵمانی"
const val _RUSSIAN = "ڕووسی"
const val _SWEDISH = "سویدی"
const val _TURKISH = "تورکی"
const val _SPANISH = "ئیسپانی"



/**
 * One searching prompt per language, following the same set of languages as the labels above.
 */
const val SEARCHONG_KURDISH = "گەڕان..."
const val SEARCHONG_ARABIC = "البحث..."
const val SEARCHONG_FARCI = "جستجوکردن..."
const val SEARCHONG_ENGLISH = "Searching..."
const val SEARCHONG_FRENCH = "Recherche..."
const val SEARCHONG_GERMAN = "Suchen..."
const val SEARCHONG_RUSSIAN = "Nоиск..."
const val SEARCHONG_SWEDISH = "Sökande..."
const val SEARCHONG_SPAIN = "Búsqueda..."
const val SEARCHONG_TURKISH = "Aramak..."


/**
 * Key names for the hardi_dictionary_data records; each must match the stored field name character
 * for character.
 */
const val HARDI_DICTIONARY_REF = "hardi_dictionary_data"
const val HARDI_DICTIONARY_TIMESTAMP = "timestamp"
const val HARDI_DICTIONARY_CATOGARY = "catogary"
const val HARDI_DICTIONARY_IMAGEURL = "image_url"
const val HARDI_DICTIONARY_KU_WORD = "ku_word"
const val HARDI_DICTIONARY_CAPTION = "caption"
const val HARDI_DICTIONARY_EN_WORD = "en_word"

/**
 * The locale tags use mixed forms: most are language-region with a hyphen, Swedish has no region,
 * and Arabic and Persian use an underscore.
 */
const val English = "en-US"
const val French = "fr-FR"
const val Swedish = "sv"
const val German = "de-DE"
const val Arabic = "ar_IQ"
const val Persian = "fa_IR"
const val Russian = "ru-RU"
const val Turkish = "tr-TR"


/**
 * External profile and store page links.
 */
const val FACEBOOK_LINK = "https://facebook.example/sample-page"
const val PLAY_STORE = "https://play.example/store/apps/developer?id=SampleDeveloper"
const val YOUTUBE = "https://youtube.example/channel/sample-channel"
const val INSTA = "https://instagram.example/sample_user/"
