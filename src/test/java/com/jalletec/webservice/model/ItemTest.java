/*
 * Checks that List.indexOf finds an Item by its book id alone and passes over elements that are
 * not equal.
 */
package com.jalletec.webservice.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {

    /** A list lookup passes over a null, another type and an item without a book id. */
    @Test
    public void aLookupFindsTheItemWithTheSameBookId() {
        Item wanted = new Item();
        wanted.setBookId("101");
        Item same = new Item();
        same.setBookId("101");
        List<Object> list = new ArrayList<>(List.of("101", new Item(), same));
        list.add(1, null);
        // indexOf calls wanted.equals on each element, so that equals meets a string, null and an
        // Item without a book id before it matches at index 3.
        assertEquals(3, list.indexOf(wanted));
    }
}
