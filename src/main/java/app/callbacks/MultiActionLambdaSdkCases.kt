// MultiActionLambdaSdkCases.kt: the case bodies of the R8-merged MultiActionLambda that are decompiled internals of DivKit (the Yandex ads SDK's renderer), kotlinx.serialization, DataStore, AndroidX navigation and the Yandex SDK's DI (the else branch).
// Nothing in the app creates MultiActionLambda with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. MultiActionLambda itself keeps a plain default branch.
package app.callbacks

    /**
     * Selects case 7, with the name string as the receiver and the serializer as the argument,
     * matching the casts in case 7.
     */
    constructor(serializer: Na.a_2) : this(7, "kotlin.Unit", serializer)

    /**
     * Selects case 15, with store as the receiver and entry as the argument; flag is not passed
     * on.
     */
    constructor(store: r0.l_2, entry: r0.k_2, flag: Boolean) : this(15, store, entry)

            /**
             * The resolved value must be a Boolean, or the cast throws.
             */
            1 -> (receiver as C9.Cb_2)
                .b.a(argument as p9.h_2) as Boolean
            /**
             * Calls g(e) on the receiver, then d(e.b) on the argument, and returns the result of
             * g.
             */
            4 -> (argument as Q8.a_2)
                .run {
                    (receiver as s1.c_2).g(e)
                        .also { d(e.b) }
                }
            5 -> Ra.k_2(
                ((receiver as s1.d_2).b as (za.c_2<*>) -> Na.b_2<*>)(argument as za.c_2<*>)
            )
            /**
             * Uses receiver.c when it is non-null. Otherwise it builds an Ra.y_2 sized to the
             * enum's constant count and adds each constant's name, in array order, with false.
             */
            6 -> (receiver as Na.a_2)
                .c as Pa.g_2? ?: Ra
                .y_2(
                    argument as String,
                    (receiver.b as Array<Enum<*>>).size
                )
                .apply {
                    for (element in receiver.b as Array<Enum<*>>)
                        j(element.name, false)
                }
            7 -> R2.b_2
                .c(
                    (receiver as String),
                    Pa.m_2.h,
                    arrayOf<Pa.g_2>(),
                    ActionLambda(
                        argument as Na.a_2,
                        25
                    )
                )
            /**
             * Maps each suggested name to the index of its property. If properties 0 and 2 both
             * suggest "id", index 2 throws Na.l_2 naming both properties. A map left empty becomes
             * emptyMap.
             */
            8 -> mutableMapOf<String, Int>()
                .apply {
                    val d = (receiver as Pa.g_2)
                    Ta.s_2
                        .o(d, (argument as Sa.b_2))
                    for (i in 0 until d.d()) {
                        (d.f(i) as Iterable<*>)
                            .mapNotNull { it as? Sa.w_2 }
                            .firstOrNull()
                            ?.names()
                            ?.forEach { name ->
                                if (containsKey(name)) {
                                    throw Na.l_2(
                                        "The suggested name '$name' for property ${d.e(
                                            i
                                        )} is already one of the names for property ${d.e(
                                            getValue(name)
                                        )} in $d"
                                    )
                                }
                                // The name is put only after the duplicate check, so the first
                                // property's index is kept for the error message.
                                put(name, i)
                            }
                    }
                }
                .ifEmpty(
                    ::emptyMap
                )
            9 -> {
                ((receiver as a8.b_2).f as (t8.i_2) -> Any?)(argument as t8.i_2)
                Unit
            }
            10 -> (receiver as b1.d_2)
                .a
                .run {
                    // Inside the lock on c, d() is called only when this removal empties d.
                    // Removing an absent item, or leaving other items behind, calls nothing.
                    synchronized(c) {
                        if (d.remove(argument as b1.b_2<*>) && d.isEmpty())
                            d()
                    }
                }
            11 -> (argument as c0.b_2)
                .run {
                    // With a equal to "settings", the file is datastore/settings.preferences_pb
                    // under the application's files directory.
                    val h = (receiver as Context)
                    File(
                        h
                            .applicationContext
                            .filesDir,
                        "datastore/" + a + ".preferences_pb"
                    )
                }
            /**
             * With the argument "main", the file is divkit_optimized_viewpool_profile_main.json in
             * filesDir.
             */
            14 -> ((receiver as Context).filesDir).run {
                File(
                    this,
                    String.format(
                        "divkit_optimized_viewpool_profile_%s.json",
                        argument as String
                    )
                )
            }
            15 -> {
                (receiver as r0.l_2)
                    .e(
                        (argument as r0.k_2)
                    )
                Unit
            }
            16 -> (receiver as u9.g_2).run {
                // Throws once c is true, before the blob is read. The bytes are decoded as UTF-8,
                // and JSONObject throws JSONException on malformed text.
                if (c)
                    throw IllegalStateException(
                        "Data no longer valid!"
                    )
                JSONObject(
                    String(
                        b.getBlob(
                            u9.k_2.a(argument as u9.k_2, b, "raw_json_data")
                        ),
                        StandardCharsets.UTF_8
                    )
                )
            }
                val holder = argument as s1.d_2
                /**
                 * The receiver may be null. Without a provider only f4.z_2 is built; with one, the
                 * provider's value and a new f4.z_2 fill a two-slot array.
                 */
                val provider = receiver as fa.a_2<*>?
                if (provider == null) {
                    f4.z_2(
                        holder.b as z9.a_2,
                        holder.c as o9.c_2
                    )
                } else {
                    val transformers = arrayOfNulls<A9.a_2>(2)
                    transformers[0] = provider.get() as A9.a_2
                    transformers[1] = f4.z_2(
                        holder.b as z9.a_2,
                        holder.c as o9.c_2
                    )
                    l5.e_2(1)
                }
