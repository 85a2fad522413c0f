/*
 * Lists ExtraModel entries in a RecyclerView, using the same dictionary_cell layout as the
 * dictionary list, and passes taps to a callback. There is no adapter-wide from value here: each
 * entry carries its own dictionary field. So one list can mix Kurdish rows with others, and
 * bindView picks the font, size and shown field row by row.
 */
package com.dormedor.salih.hardi_dictionary.Adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dormedor.salih.hardi_dictionary.Model.ExtraModel
import com.dormedor.salih.hardi_dictionary.R

class ExtraAdapter(val dictionaryModels: List<ExtraModel>, val itemClicked: (ExtraModel) -> Unit): RecyclerView.Adapter<ExtraAdapter.Holder>(){
    inner class Holder(itemView: View, val itemClicked: (ExtraModel) -> Unit): RecyclerView.ViewHolder(itemView) {
        val wordTxt: TextView = itemView.findViewById(R.id.word)

        fun bindView(dictionaryModel: ExtraModel) {
            // An exact match on the Kurdish label shows the entry's meaning in Rudaw at 18sp. Any
            // other value, including an empty one, shows the word in SF Pro Display.
            if (dictionaryModel.dictionary == "کوردی") {
                wordTxt.typeface = ResourcesCompat.getFont(itemView.context, R.font.rudaw_regular)
                wordTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                wordTxt.text = dictionaryModel.meaning
            } else {
                wordTxt.typeface = ResourcesCompat.getFont(itemView.context, R.font.sf_pro_display_regular)
                // A recycled holder may still carry the 18sp of a Kurdish row; 16sp is the cell's own size.
                wordTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                wordTxt.text = dictionaryModel.word
            }

            // Setting the listener again on each bind keeps a recycled row reporting the entry it
            // currently displays.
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

    /**
     * position indexes the list directly and stays within range because getItemCount reports the
     * size of that same list.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindView(dictionaryModels[position])
    }
}
