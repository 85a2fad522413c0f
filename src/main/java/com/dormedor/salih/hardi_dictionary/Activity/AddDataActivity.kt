/*
 * Collects a dictionary entry from the form fields and adds it as a new document in the Firestore
 * collection "hardi_dictionary_data". The add button starts the save. An empty English field stops
 * it with a toast. The screen closes only once the write succeeds.
 */
package com.dormedor.salih.hardi_dictionary.Activity

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.dormedor.salih.hardi_dictionary.R
import kotlinx.android.synthetic.main.activity_add_data.*

class AddDataActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_data)

        val btnAdd = findViewById<Button>(R.id.addDataToFirestore)
        btnAdd.setOnClickListener {
            addToDatabaseWithImage()
        }

    }

    fun addToDatabaseWithImage(){
        // Only the English field is checked. Every other field may be an empty string and is still
        // stored.
        if (englishWordTxt.text.toString() == ""){
            Toast.makeText(this,"تکایە خەونەکەت زیادبکە", Toast.LENGTH_SHORT).show()
        }else{
            val hashMap = HashMap<String, Any?>()
            hashMap["en_word"] = englishWordTxt.text.toString()
            hashMap["ku_word"] = kurdishWordTxt.text.toString()
            hashMap["catogary"] = catogaryTct.text.toString()
            hashMap["image_url"] = imageUrlTxt.text.toString()
            hashMap["caption"] = captionTxt.text.toString()
            // serverTimestamp is a sentinel that Firestore replaces with the server's write time,
            // so the stored time does not depend on the device clock.
            hashMap["timestamp"] = FieldValue.serverTimestamp()
            val newItem = FirebaseFirestore.getInstance().collection("hardi_dictionary_data")
            // add generates a new document ID on each call, so a second tap before finish stores a
            // duplicate entry. On failure the activity stays open and the error is only logged.
            newItem.add(hashMap).addOnSuccessListener {
                finish()
            } .addOnFailureListener {
                Log.e("Error" , "could not save data to firebase${it.localizedMessage}"
                )}
        }
    }
}
