/*
 * Checks that a plain launch shows the intro's welcome text.
 */
package canvas.project1.app;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest extends AppCase {

    @Test
    public void firstRunShowsTheIntro() {
        launch();
        assertNotNull(find("welcome to the market"));
    }
}
