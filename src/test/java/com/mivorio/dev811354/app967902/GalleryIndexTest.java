package com.mivorio.dev811354.app967902;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    @Test
    public void gridBindsOneThumbnailPerEntry() {
        Gallery201061 activity = Robolectric.buildActivity(Gallery201061.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertNotNull(recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
    }
}
