package delegates

import kotlin.reflect.KProperty

/** Implements the core functionality of a property delegate. */
abstract class ObservableProperty<T>(private var value: T) {
    /**
     * The get() method provides the property value.
     */
    open operator fun getValue(thisRef: Any?, property: KProperty<*>) = value

    /**
     * The set() method overridden by the property delegate will be called every time the property is changed.
     * Update the value and call the callback with the corresponding new value.
     */
    open operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Read the old value before any change so both callbacks get the value from before this
        // assignment.
        val oldValue = this.value
        // If beforeChange returns false, the stored value stays as it was and afterChange is not
        // called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange runs, so the callback and any getValue call
        // inside it already see the new value.
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * Implementers can override to reject a change to the property (if false is returned, the change will be rejected).
     */
    open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true

    /**
     * Implementers must override this method to monitor the property change.
     * The method will be called with the new value of the property. The value has already changed at the time this
     * method is called, it may only be inspected, but not changed by the method.
     */
    abstract fun afterChange(property: KProperty<*>, oldValue: T, newValue: T)

    override fun toString() = "ObservableProperty(value=$value)"
}
