package binding

import androidx.recyclerview.widget.RecyclerView

/** fragment_files, whose root is its list. */
class FragmentFilesBinding(val root: RecyclerView, val recyclerView: RecyclerView)
