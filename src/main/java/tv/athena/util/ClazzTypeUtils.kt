package tv.athena.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Reflection helpers for the HTTP service interfaces: raw classes, type arguments and the
 * generic supertype of a declared parameter or return type.
 */
object ClazzTypeUtils {

    /**
     * A service must be an interface declared on its own (extending no other interface), as the
     * proxy only reads the methods it declares.
     */
    fun <T> checkServiceInterface(service: Class<T>) {
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        if (service.interfaces.isNotEmpty()) {
            throw IllegalArgumentException("API interfaces must not extend other interfaces.")
        }
    }

    /** The type argument of a method's return type, e.g. `String` for `IRequest<String>`. */
    fun getCallResponseType(returnType: Type): Type {
        if (returnType !is ParameterizedType) {
            throw IllegalArgumentException(
                "Request return type must be parameterized as IRequest<Foo> or IRequest<? extends Foo>"
            )
        }
        return getTypeArgument(0, returnType)
    }

    /** The type argument at [index], taking the upper bound of a wildcard. */
    fun getTypeArgument(index: Int, type: ParameterizedType): Type {
        val types = type.actualTypeArguments
        if (index < 0 || index >= types.size) {
            throw IllegalArgumentException("Index $index not in range [0,${types.size}) for $type")
        }
        val paramType = types[index]
        return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
    }

    fun getRawType(type: Type): Class<*> {
        return when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
            is TypeVariable<*> -> Any::class.java
            is WildcardType -> getRawType(type.upperBounds[0])
            else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type.javaClass.name}")
        }
    }

    /**
     * The generic form of [supertype] as seen from [context] (whose raw class is [rawType]):
     * for `HashMap<String, String>` and `Map`, `Map<K, V>` with the arguments of the context
     * put in where they are named through type variables.
     */
    fun getSupertype(context: Type, rawType: Class<*>, supertype: Class<*>): Type {
        if (!supertype.isAssignableFrom(rawType)) {
            throw IllegalArgumentException("$rawType is not a $supertype")
        }
        val generic = getGenericSupertype(context, rawType, supertype)
        return resolve(context, rawType, generic)
    }

    private fun getGenericSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
        if (toResolve == rawType) {
            return context
        }
        if (toResolve.isInterface) {
            val interfaces = rawType.interfaces
            val genericInterfaces = rawType.genericInterfaces
            for (i in interfaces.indices) {
                if (interfaces[i] == toResolve) {
                    return genericInterfaces[i]
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    return resolve(genericInterfaces[i], interfaces[i],
                        getGenericSupertype(genericInterfaces[i], interfaces[i], toResolve))
                }
            }
        }
        if (!rawType.isInterface) {
            var current: Class<*> = rawType
            while (current != Any::class.java) {
                val superclass = current.superclass ?: break
                if (superclass == toResolve) {
                    return current.genericSuperclass
                } else if (toResolve.isAssignableFrom(superclass)) {
                    return resolve(current.genericSuperclass, superclass,
                        getGenericSupertype(current.genericSuperclass, superclass, toResolve))
                }
                current = superclass
            }
        }
        return toResolve
    }

    /** Replaces the type variables of [rawType] found in [toResolve] by the arguments of [context]. */
    private fun resolve(context: Type, rawType: Class<*>, toResolve: Type): Type {
        if (toResolve is TypeVariable<*>) {
            val declared = rawType.typeParameters.indexOfFirst { it.name == toResolve.name }
            if (declared >= 0 && context is ParameterizedType) {
                return context.actualTypeArguments[declared]
            }
            return toResolve
        }
        if (toResolve is ParameterizedType) {
            val args = toResolve.actualTypeArguments
            var changed = false
            val resolved = Array(args.size) { i ->
                val r = resolve(context, rawType, args[i])
                if (r != args[i]) changed = true
                r
            }
            if (!changed) {
                return toResolve
            }
            return ResolvedParameterizedType(toResolve.ownerType, toResolve.rawType, resolved)
        }
        return toResolve
    }

    private class ResolvedParameterizedType(
        private val owner: Type?,
        private val raw: Type,
        private val args: Array<Type>
    ) : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> = args.clone()
        override fun getRawType(): Type = raw
        override fun getOwnerType(): Type? = owner
        override fun equals(other: Any?): Boolean = other is ParameterizedType &&
            raw == other.rawType && owner == other.ownerType && args.contentEquals(other.actualTypeArguments)

        override fun hashCode(): Int = args.contentHashCode() xor raw.hashCode() xor (owner?.hashCode() ?: 0)
        override fun toString(): String =
            (raw as? Class<*>)?.name + args.joinToString(", ", "<", ">") { it.typeName }
    }
}
