/*
 * Wraps a product-specific view holder that a supplied generator builds, so a list can hold a
 * placeholder until a ProductFactory is known. The inner holder is built either at construction,
 * when a factory is passed, or on the first bindProduct call with a non-null factory. Building it
 * copies the inner holder's mView into this container, so the container displays the generated
 * view. Lifecycle-owner and visibility calls are forwarded to the inner holder. All companion
 * factory methods end in createWithFactory, which calls the private constructor.
 */
package com.netease.cbg.viewholder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.adapter.AbsViewHolder

class ProductContainerViewHolder private constructor(
    productFactory: ProductFactory?,
    data: Any?,
    private val generator: (ProductFactory, Any?) -> AbsViewHolder,
) : AbsViewHolder() {
    /**
     * Stays null until a non-null factory arrives, and is assigned only from createHolder results,
     * so outside code can read but never swap it.
     */
    var productViewHolder: AbsViewHolder? = null
        private set

    init {
        if (productFactory != null) {
            productViewHolder = createHolder(productFactory, data)
        }
    }

    /**
     * Adopting the generated holder's mView is what makes the container show content; each call
     * overwrites mView with the newest holder's view.
     */
    private fun createHolder(productFactory: ProductFactory, data: Any? = null): AbsViewHolder {
        val holder = generator.invoke(productFactory, data)
        mView = holder.mView
        return holder
    }

    /**
     * Before the inner holder exists, this call is silently dropped and is not replayed once it is
     * created.
     */
    override fun setLifecycleOwner(value: LifecycleOwner?) {
        productViewHolder?.setLifecycleOwner(value)
    }

    override fun setVisibility(visibility: Int, vararg views: View?) {
        productViewHolder?.setVisibility(visibility, *views)
    }

    /**
     * Only the first non-null factory builds a holder, always with null data; later factories are
     * ignored even if they differ.
     */
    fun bindProduct(productFactory: ProductFactory?) {
        productFactory ?: return
        if (productViewHolder == null) {
            productViewHolder = createHolder(productFactory, null)
        }
    }

    override fun enableInitViewHolder(): Boolean {
        return false
    }

    companion object {

        fun createForProduct(
            productFactory: ProductFactory?,
            generator: ViewHolderGenerator
        ): ProductContainerViewHolder {
            return createWithGenerator(productFactory = productFactory, generator = generator)
        }

        fun createForGenerator(
            generator: ViewHolderGenerator
        ): ProductContainerViewHolder {
            return createWithGenerator(generator = generator)
        }

        /**
         * Adapts the ViewHolderGenerator interface to the lambda form that createWithFactory
         * expects, passing the factory and data through unchanged.
         */
        fun createWithGenerator(
            productFactory: ProductFactory? = null,
            data: Any? = null,
            generator: ViewHolderGenerator
        ): ProductContainerViewHolder {
            return createWithFactory(productFactory, data) { productFactoryInternal, data ->
                generator.generate(productFactoryInternal, data)
            }
        }

        fun createWithFactory(
            productFactory: ProductFactory? = null,
            data: Any? = null,
            constructorInvoke: (ProductFactory, Any?) -> AbsViewHolder
        ): ProductContainerViewHolder {
            return ProductContainerViewHolder(productFactory, data, constructorInvoke)
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda wherever a generator is required.
     */
    fun interface ViewHolderGenerator {
        fun generate(productFactory: ProductFactory, data: Any?): AbsViewHolder
    }
}
