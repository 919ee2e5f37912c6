// Stand-in for Anko's Context.startActivity (not served): starts T with the pairs as (Serializable) extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) intent.putExtra(key, value as Serializable?)
    startActivity(intent)
}
