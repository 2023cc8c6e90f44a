/*
 * Checks routing inside preload chains: a NamedChain step picks a route by key, and a
 * FallbackChain step tries another route when one fails. Each ChainCall receives the chain and an
 * input, and either calls chain.proceed with a new value or ends the run. Reaching the end of a
 * route, or of the whole chain, returns the value last passed to proceed.
 */
package com.bykv.vk.openvk.preload.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bykv.vk.openvk.preload.chain.callback.ResultHolder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChainRoutingTest {

    public static class ByFirstLetter extends NamedChain<String, Object> {
        @Override
        protected String resolveKey(String in) {
            // substring(0, 1) throws on an empty input, so every input here has at least one
            // character.
            return in.substring(0, 1);
        }
    }

    public static class BadThenGood extends FallbackChain<String, Object> {
        @Override
        protected String resolveKey(String in) {
            return "bad";
        }

        @Override
        protected String fallbackKey(String in, Throwable error, String lastKey) {
            // Only a failure of the bad route with IllegalStateException falls back to good; every
            // other case returns null.
            return "bad".equals(lastKey) && error instanceof IllegalStateException ? "good" : null;
        }
    }

    public static class Fail extends ChainCall<String, Object> {
        @Override
        public Object run(Chain<Object> chain, String in) {
            // Fail throws without proceeding, so nothing after it in the route runs.
            throw new IllegalStateException("boom " + in);
        }
    }

    public static class Upper extends ChainCall<String, Object> {
        @Override
        public Object run(Chain<Object> chain, String in) throws Exception {
            return chain.proceed(in.toUpperCase());
        }
    }

    public static class Bang extends ChainCall<String, Object> {
        @Override
        public Object run(Chain<Object> chain, String in) throws Exception {
            return chain.proceed(in + "!");
        }
    }

    /**
     * The step names only its call class and sets no callback.
     */
    private static Step step(Class<? extends ChainCall> cls) {
        return Step.Builder.create().setCallClass(cls).build();
    }

    // A route that ends in Terminal goes on with the outer chain; one that does not gives its own result.
    @Test
    public void namedChainRoutesByKey() throws Exception {
        ChainBase.Router router = new ChainBase.Router();
        router.route("a").addSteps(Arrays.asList(step(Upper.class), step(Terminal.class)));
        router.route("b").addStep(step(Upper.class));
        Chain<String> chain = ChainFactory.create(Arrays.asList(router.chainOf(ByFirstLetter.class), step(Bang.class)), null);
        // "ab" routes to a: Upper gives "AB", Terminal hands control back to the outer chain, and
        // Bang appends "!", giving "AB!".
        assertEquals("AB!", chain.proceed("ab"));
        // "ba" routes to b: Upper gives "BA", and with no Terminal that route result is final, so
        // Bang never runs.
        assertEquals("BA", chain.proceed("ba"));
        try {
            // No route is named "c", so the IllegalArgumentException reaches the caller wrapped,
            // as the cause.
            chain.proceed("c");
            fail();
        } catch (Exception e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void fallbackChainTriesTheNextRouteAndReportsTheFailure() throws Exception {
        final List<String> failures = new ArrayList<>();
        ResultHolder callback = new ResultHolder() {
            @Override
            public void onFailed(Chain chain, ChainCall call, Throwable error) {
                failures.add(call.getClass().getSimpleName() + ": " + error.getMessage());
            }
        };
        ChainBase.Router router = new ChainBase.Router();
        router.route("bad").addStep(Step.Builder.create().setCallClass(Fail.class).setCallback(callback).build());
        router.route("good").addStep(step(Upper.class));
        Chain<String> chain = ChainFactory.create(Arrays.asList(router.chainOf(BadThenGood.class)), null);
        // "q" goes to bad, where Fail throws and the step's callback records it. Then good runs
        // Upper, giving "Q".
        assertEquals("Q", chain.proceed("q"));
        assertEquals(Arrays.asList("Fail: boom q"), failures);
        try {
            // Registering good a second time is refused, even after chainOf has been built.
            router.route("good");
            fail();
        } catch (IllegalArgumentException expected) {
            // a route name is given once
        }
    }
}
