package com.android.billingclient.api

import android.view.View
import android.widget.TextView

/**
 * The binding of item_file (own code, not the billing library's): a TextView that is the whole
 * item.
 */
@Suppress("ClassName")
class v_2(val root: TextView, val b: View)
