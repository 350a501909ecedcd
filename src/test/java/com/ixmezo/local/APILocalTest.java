package com.ixmezo.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ixmezo.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bundled area database: copied from the raw resource, then province, city, area and town
 * lookups each keyed by the parent's id. The database needs no application of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APILocalTest {

	@Test
	public void walksProvinceCityAreaTown() {
		APILocal.IAddress api = new APILocal(RuntimeEnvironment.getApplication(), R.raw.area).getAddressAPI();
		List<Province> provinces = api.getProvinces();
		assertEquals("北京", provinces.get(0).getName());
		List<DACAddress> cities = api.getCitys(provinces.get(0).getId());
		assertEquals("北京市", cities.get(0).getName());
		assertEquals("100000", cities.get(0).getPostCode());
		List<DACAddress> areas = api.getAreas(cities.get(0).getId());
		assertEquals("朝阳区", areas.get(0).getName());
		List<DACAddress> towns = api.getTowns(areas.get(0).getId());
		assertEquals(2, towns.size());
		assertNull(api.getCitys("999"));

		// closing does not end the lookups: the next one opens the database again
		api.onDestory();
		assertEquals(provinces.size(), api.getProvinces().size());
	}
}
