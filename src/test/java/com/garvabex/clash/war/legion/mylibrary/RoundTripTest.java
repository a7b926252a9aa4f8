/*
 * Checks that testClass sends Unity one Test object and then a list of seven, read back from the
 * recorded call arguments, and that CalculateAdd adds with Java int wrap-around.
 */
package com.garvabex.clash.war.legion.mylibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class RoundTripTest extends UnityScripts {
    @Test
    @SuppressWarnings("unchecked")
    public void testClassSendsOneObjectThenSevenAndAddWraps() {
        take();
        plugin.testClass();
        plugin.SayHello();
        assertEquals("onTest", calls.get(0).substring(0, 6));
        com.garvabex.clash.war.legion.mylibrary.Test one =
                (com.garvabex.clash.war.legion.mylibrary.Test) arguments.get(0)[0];
        assertEquals("测试test1", one.text);
        assertEquals(5, one.index);
        List<com.garvabex.clash.war.legion.mylibrary.Test> list =
                (List<com.garvabex.clash.war.legion.mylibrary.Test>) arguments.get(1)[0];
        assertEquals(7, list.size());
        assertEquals(1, list.get(0).index);
        assertEquals("集合索引7", list.get(6).text);
        assertEquals(7, list.get(6).index);
        assertEquals(2, calls.size());

        assertEquals(5, plugin.CalculateAdd(2, 3));
        // Integer.MAX_VALUE plus 1 overflows to Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, plugin.CalculateAdd(Integer.MAX_VALUE, 1));
    }
}
