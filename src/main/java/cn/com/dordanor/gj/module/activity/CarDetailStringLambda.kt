package cn.com.dordanor.gj.module.activity

/**
 * Accepts a nullable state string and does nothing with it.
 */
internal class CarDetailStringLambda : (String?) -> Unit {

    // The result is ignored.
    override fun invoke(state: String?) {
    }
}
