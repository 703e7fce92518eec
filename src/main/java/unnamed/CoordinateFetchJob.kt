/*
 * Runs one of two coroutine jobs, chosen by which public constructor built it. The fetch job asks
 * the transport to prepare with the options and timeout, stores the result in the source, then has
 * the source perform a fetch block and a settle block. The map job resolves the key through the
 * cache on the cache's dispatcher. It converts both halves of the resolved packed coordinate
 * through the OffsetMap. It writes the result to the target only when the value has changed and
 * the target is unchanged.
 */
package unnamed

import kotlinx.coroutines.withContext

/**
 * Each field is typed Any? and cast back inside a branch, so its meaning depends on kind; only the
 * two public constructors fix that mapping.
 */
internal class CoordinateFetchJob private constructor(private val kind: Int, private var receiver: Any?, private val arg: Any?, private val previous: Any?, private val holder: Any?, private val mapper: Any?, private val timeout: Long) {
    /**
     * Kind 0: arg is the source, previous the transport, holder the options, mapper the
     * FetchMapper.
     */
    constructor(source: CoordinateSource, transport: FetchTransport, options: FetchOptions, timeout: Long, fetchMapper: FetchMapper) : this(0, null, source, transport, options, fetchMapper, timeout)
    /**
     * Kind 1: receiver is the cache, arg the key, holder the target; timeout is also tested with
     * PackedCoordinate.isUnspecified.
     */
    constructor(cache: CoordinateCache, key: String, timeout: Long, previous: PackedCoordinate?, target: CoordinateTarget, mapper: OffsetMap) : this(1, cache, key, previous, target, mapper, timeout)

    /**
     * Any kind other than 0 takes the map path; scope is only used, and cast, for kind 0.
     */
    suspend operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> invokeFetch(scope as FetchScope)
            else -> invokeMap()
        }
    }

    private suspend fun invokeFetch(scope: FetchScope) {
        val options = holder as FetchOptions
        val transport = previous as FetchTransport
        val source = arg as CoordinateSource
        // source.current is assigned here, before perform is called.
        source.current = transport.prepare(options, timeout)
        val fetchMapper = mapper as FetchMapper
        val fetchBlock = FetchBlock(transport, source, fetchMapper, scope)
        val settleBlock = SettleBlock(transport, source, options, 5)
        source.perform(fetchBlock, settleBlock)
    }

    private suspend fun invokeMap() {
        val coordinateMapper = mapper as OffsetMap
        val key = arg as String
        val target = holder as CoordinateTarget
        val cache = receiver as CoordinateCache
        // An empty key or an unspecified timeout skips the lookup, so nothing is written.
        val resolved = if (key.length == 0 || PackedCoordinate.isUnspecified(timeout)) {
            null
        } else {
            val request = CoordinateRequest(timeout, null, cache, key)
            withContext(cache.dispatcher) {
                cache.resolveCoordinate(cache, request, null, 7)
            }
        }
        if (resolved != null) {
            val packed = resolved.packedValue
            val converted = CoordinateMath.pack(coordinateMapper.convert((packed shr 32).toInt()), coordinateMapper.convert((packed and 4294967295L).toInt()))
            // Identity comparison of mappers drops results computed for a key or mapper the target
            // no longer holds.
            if (!PackedCoordinate.equalsCoordinate(converted, previous as PackedCoordinate?) && target.currentValue().content.text == key && coordinateMapper === target.mapper) {
                target.state.setValue(CoordinateTarget.withCoordinate(target.currentValue().content, converted))
                target.lastCoordinate = PackedCoordinate(converted)
            }
        }
    }
}
