/*
 * Binds each book record from the base adapter's list into an item card, choosing the button's
 * tint and label from whether the record has a file and, if it does, whether it is audio. For the
 * button click, card click and card long click, the adapter passes itself and the record to
 * listener objects. Then the record's image link is loaded into the icon. The two nullable
 * callback fields start as null and are public, so whatever hosts the list can assign them.
 */
package com.garsalio.patogh.presentation.home.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.adapter.BaseAdapter
import com.garsalio.patogh.common.extensions.loadImage
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.databinding.ItemVitrineBinding
import com.garsalio.patogh.domain.model.response.BookResponse
import javax.inject.Inject

class VitrineAdapter @Inject constructor() :
    BaseAdapter<BookResponse.Record, ItemVitrineBinding>() {

    var onRecordClick: ((BookResponse.Record) -> Unit)? = null
    var onMenuClick: ((BookResponse.Record) -> Unit)? = null

    override val bindingInflater: (
        inflater: LayoutInflater,
        root: ViewGroup,
        attachToRoot: Boolean
    ) -> ItemVitrineBinding
        get() = ItemVitrineBinding::inflate

    /**
     * The holder is cast to the base adapter's binding holder. If its binding is null, or getItem
     * returns null for the position, nothing is bound and the reused view keeps whatever it showed
     * before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        ((holder as BaseAdapter.BindingViewHolder<*>).binding as ItemVitrineBinding?)?.let { binding ->
            getItem(pos)?.let { record ->
                binding.apply {
                    val context = holder.itemView.context
                    /**
                     * Records without a file get the neutral control tint and the download label.
                     * Both tints pass the context along with a theme attribute id rather than a
                     * colour value.
                     */
                    if (!record.hasFile) {
                        btnVitrine.backgroundTintList =
                            ColorStateList.valueOf(
                                AppUtils.getColor(
                                    context,
                                    R.attr.colorControlNormal
                                )
                            )
                        btnVitrine.text = context.getText(R.string.download)

                    } else {
                        btnVitrine.backgroundTintList =
                            ColorStateList.valueOf(
                                AppUtils.getColor(
                                    context,
                                    R.attr.colorPrimary
                                )
                            )

                        // Only the audio format gets the hear label, and every other format falls
                        // to read.
                        btnVitrine.text = if (record.format == BookResponse.Record.BookFormat.audio)
                            context.getText(R.string.hear)
                        else context.getText(R.string.read)
                    }
                    /**
                     * Listeners are set again on every bind, replacing the ones left from the
                     * record this view showed before, because views are reused across positions.
                     */
                    btnVitrine.setOnClickListener(
                        RecordClickListener(this@VitrineAdapter, record)
                    )
                    root.setOnClickListener(
                        RecordCardClickListener(this@VitrineAdapter, record)
                    )

                    root.setOnLongClickListener(
                        RecordLongClickListener(this@VitrineAdapter, record)
                    )


                    ivIcon.loadImage(record.imageLink)
                }
            }
        }
    }


}
