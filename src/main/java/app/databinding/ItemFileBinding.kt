package app.databinding

import android.widget.TextView

/** The views of item_file: a TextView that is the whole item. */
class ItemFileBinding(val root: TextView, val textViewFileName: TextView)
