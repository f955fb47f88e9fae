/*
 * Maps a constraint controller to the simple name of its runtime class, returned as Any.
 */
package app.constraints

import controllers.ConstraintController

object ControllerNameMapper : (ConstraintController) -> Any {
    override fun invoke(it: ConstraintController): Any {
        return it.javaClass.simpleName
    }
}
