package com.dormedor.salih.hardi_dictionary

import com.dormedor.salih.hardi_dictionary.Activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunCopiesAndOpensTheDictionary() {
        val activity = TestApp.start().get()
        assertTrue(MainActivity.databaseOpened)
        assertEquals(5, MainActivity.myDbHelper.loadEnTokuLimited().count)
    }
}
