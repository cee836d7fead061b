/*
 * A Function1 from Boolean to Unit whose invoke takes no action for any switch value. Four shared
 * instances, for switch values 0 to 3, are exposed as static fields through @JvmField.
 */
package app.download.ui

class BooleanIgnoringLambda(val switch: Int) : Function1<Boolean, Unit> {

    companion object {
        @JvmField
        val variant0 = BooleanIgnoringLambda(0)
        @JvmField
        val variant1 = BooleanIgnoringLambda(1)
        @JvmField
        val variant2 = BooleanIgnoringLambda(2)
        @JvmField
        val variant3 = BooleanIgnoringLambda(3)
    }

    override fun invoke(p1: Boolean) {
       when(switch){
           0->{

           }
           1->{

           }
           2->{

           }
           3->{

           }
       }
    }
}
