/*
 * Shows the stored network log as a scrolling list, newest first, with a text control that acts as
 * back. The go helper opens this screen from any context and does nothing when the context is
 * null.
 */
package com.jaltavik.tcac.logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavik.tcac.R
import java.util.Collections

class NetLogActivity : AppCompatActivity() {
    companion object {
        fun go(context: Context?) {
            if (context == null) {
                return
            }
            context.startActivity(Intent(context, NetLogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_log)
        val viewById = findViewById<RecyclerView>(R.id.recycler_log)
        viewById.layoutManager = LinearLayoutManager(this)
        val netLogAdapter = NetLogAdapter()
        viewById.adapter = netLogAdapter
        val netLogs = SpUtil.getNetLogs()
        // addNetLog appends entries in arrival order, so reversing the list puts the most recent
        // request at the top.
        Collections.reverse(netLogs)
        netLogAdapter.setList(netLogs)
        findViewById<TextView>(R.id.net_log_txt_back).setOnClickListener { onBackPressed() }
    }
}
