package com.application.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stub.DeviceUnit;

public class ConnectionTest extends AppTest {

    @Test
    public void discoveryOpensHomeOfTheUnitThatAnswers() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[32] = 233;
        home(unit);
        assertTrue(unit.commands.contains("oxy?"));
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("23°", text(R.id.temperatura));
    }

    @Test
    public void discoveryAgainInSameJvm() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[33] = 612;
        home(unit);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("61", text(R.id.dregnumas));
    }
}
