/*
 * Shows illustrated entries in a RecyclerView with hardi_dictionary_cell. Each row has a title, a
 * Kurdish text and an image loaded from a URL through Picasso. onCreateViewHolder inflates the
 * cell and passes the adapter's click callback to the Holder, which looks up its three views once.
 * bindView then fills those views for the entry at each position and forwards taps to the
 * callback.
 */
package com.dormedor.salih.hardi_dictionary.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormedor.salih.hardi_dictionary.Model.HardiDictionaryModel
import com.dormedor.salih.hardi_dictionary.R
import com.squareup.picasso.Picasso

class HardiDictionaryAdapter(val hardiDictionaryModels: List<HardiDictionaryModel>, val itemClicked: (HardiDictionaryModel) -> Unit): RecyclerView.Adapter<HardiDictionaryAdapter.Holder>(){
    inner class Holder(itemView: View, val itemClicked: (HardiDictionaryModel) -> Unit): RecyclerView.ViewHolder(itemView) {
        val titleTxt: TextView = itemView.findViewById(R.id.hardiDictionaryTitle)
        val kurdishTxt: TextView = itemView.findViewById(R.id.hardiDictionaryKurdish)
        val imageView: ImageView = itemView.findViewById(R.id.hardiDictionaryImage)

        fun bindView(hardiDictionaryModel: HardiDictionaryModel) {
            titleTxt.text = hardiDictionaryModel.title
            kurdishTxt.text = hardiDictionaryModel.kurdish
            val picasso = Picasso.with(itemView.context)
            picasso.areIndicatorsEnabled()
            // Picasso loads the image asynchronously and sets it on imageView when it is ready. A
            // new load into the same view replaces the earlier request, so a recycled row does not
            // end up with the previous entry's picture.
            picasso.load(hardiDictionaryModel.imageUrl)
                    .into(imageView)

            // Replaced on each bind, so a tap reports the entry currently shown rather than one
            // the view held before recycling.
            itemView.setOnClickListener { itemClicked(hardiDictionaryModel) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemCell = LayoutInflater.from(parent.context).inflate(R.layout.hardi_dictionary_cell, parent, false)
        return Holder(itemCell, itemClicked)
    }

    override fun getItemCount(): Int {
        return hardiDictionaryModels.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindView(hardiDictionaryModels[position])
    }
}
