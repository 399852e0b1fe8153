/*
 * Shows an instruction screen whose init button asks MenuPlacementActivityPresenter to confirm
 * initialization. The presenter is injected through setPresenter rather than by arguments, so it
 * is lost if the fragment is recreated.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lorbevex.pos.R
import com.lorbevex.pos.presenter.qsr.MenuPlacementActivityPresenter

class InstructionFragment : Fragment() {
    companion object {
        const val OWNER_TAG = "InstructionFragment"

        fun newInstance(): InstructionFragment {
            return InstructionFragment()
        }
    }

    /**
     * Stays null until setPresenter is called; a tap before then does nothing.
     */
    private var presenter: MenuPlacementActivityPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_instruction, container, false)
        // The presenter is read when the button is tapped, so setPresenter may run after the view
        // is created.
        view.findViewById<View>(R.id.init_button).setOnClickListener {
            presenter?.confirmInit()
        }
        return view
    }

    fun setPresenter(presenter: MenuPlacementActivityPresenter) {
        this.presenter = presenter
    }
}
