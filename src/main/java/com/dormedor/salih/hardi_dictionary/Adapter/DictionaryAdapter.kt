/*
 * Shows a list of dictionary entries in a RecyclerView, one dictionary_cell per entry, and passes
 * taps back through a callback. The adapter holds the list and the from value. onBindViewHolder
 * hands both to Holder.bindView. There, from decides the font, the text size and which field of
 * the entry is shown. The row's click then goes to the callback that the adapter gave the holder
 * when it was created.
 */
package com.dormedor.salih.hardi_dictionary.Adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dormedor.salih.hardi_dictionary.Model.DictionaryModel
import com.dormedor.salih.hardi_dictionary.R

class DictionaryAdapter(val from: String, val dictionaryModels: List<DictionaryModel>, val itemClicked: (DictionaryModel) -> Unit): RecyclerView.Adapter<DictionaryAdapter.Holder>(){
    inner class Holder(itemView: View, val itemClicked: (DictionaryModel) -> Unit): RecyclerView.ViewHolder(itemView) {
        val wordTxt: TextView = itemView.findViewById(R.id.word)

        /**
         * Both checks use the same exact string match. With the Kurdish label, the row shows the
         * entry's meaning in the Rudaw font at 18sp. Any other from value shows the word in SF Pro
         * Display.
         */
        fun bindView(dictionaryModel: DictionaryModel, from: String) {
            if (from == "کوردی") {
                wordTxt.typeface = ResourcesCompat.getFont(itemView.context, R.font.rudaw_regular)
                wordTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            } else {
                wordTxt.typeface = ResourcesCompat.getFont(itemView.context, R.font.sf_pro_display_regular)
            }
            if (from == "کوردی") {
                wordTxt.text = dictionaryModel.meaning
            } else {
                wordTxt.text = dictionaryModel.word
            }

            // Each bind replaces the listener left by the row's previous entry, so a recycled view
            // reports the entry it now shows.
            itemView.setOnClickListener { itemClicked(dictionaryModel) }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemCell = LayoutInflater.from(parent.context).inflate(R.layout.dictionary_cell, parent, false)
        return Holder(itemCell, itemClicked)
    }

    override fun getItemCount(): Int {
        return dictionaryModels.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindView(dictionaryModels[position], from)
    }
}
