package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_main, looked up by MainFragment. */
class FragmentMainBinding(
    val root: ConstraintLayout,
    val frameBanner: FrameLayout,
    val progressBarMain: ProgressBar,
    val recyclerViewMain: RecyclerView,
    val textViewMain: TextView
)
