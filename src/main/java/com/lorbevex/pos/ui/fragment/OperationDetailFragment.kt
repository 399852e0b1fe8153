/*
 * Shows one register-operation history entry: its reason comment, cashier name and money amount
 * formatted by CurrencyUtil. The entry travels as a Serializable in the arguments under
 * ARG_OPERATION_DATA, so the fragment must be built through newInstance. onCreateView inflates the
 * layout, binds the three TextViews with ButterKnife, then reads the entry and fills the views. If
 * the argument is missing, the cast to a non-null type throws before anything is shown.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.GetRegiOperationHistResponseDto
import com.lorbevex.pos.util.CurrencyUtil
import kotlin.jvm.JvmStatic

/**
 * レジ操作履歴詳細ダイアログ
 */
class OperationDetailFragment : Fragment() {

    /**
     * These lateinit fields are filled by ButterKnife.bind; reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.operation_value_reason)
    lateinit var reasonTextView: TextView
    @BindView(R.id.operation_value_cashier)
    lateinit var cashierTextView: TextView
    @BindView(R.id.operation_value_price)
    lateinit var priceTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_operation_detail, container, false)
        // Must run before setView, which writes to the bound TextViews.
        ButterKnife.bind(this, view)

        val serializable = arguments?.getSerializable(ARG_OPERATION_DATA)
        // A null or differently typed argument makes this cast throw.
        val data = serializable as GetRegiOperationHistResponseDto
        setView(data)
        return view
    }

    /**
     * 画面内容を設定する
     *
     * @param inValue 入力値
     */
    private fun setView(inValue: GetRegiOperationHistResponseDto) {
        reasonTextView.text = inValue.operationComment
        cashierTextView.text = inValue.regiPersonName
        // The raw amount is shown only in the form CurrencyUtil produces.
        priceTextView.text = CurrencyUtil.format(inValue.moneyAmount)
    }

    companion object {
        /**
         * オーナー用タグ
         */
        val OWNER_TAG: String = "OperationDetailFragment"

        /**
         * 引数タグ
         */
        val ARG_OPERATION_DATA: String = "ARG_OPERATION_DATA"

        /**
         * インスタンスを生成する
         *
         * @return 自身のインスタンス
         */
        @JvmStatic
        fun newInstance(operationData: GetRegiOperationHistResponseDto): OperationDetailFragment {
            val fragment = OperationDetailFragment()
            val args = Bundle()
            // Stored as Serializable, so the entry reaches onCreateView as a deserialized copy
            // that the fragment reads back.
            args.putSerializable(ARG_OPERATION_DATA, operationData)
            fragment.arguments = args
            return fragment
        }
    }
}
