/*
 * Runnable that holds an activity and an int mode and defers a static TestSuiteActivity call until
 * run is invoked.
 */
package testsuite.ui;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

// Runs TestSuiteActivity.c(TestSuiteActivity) or TestSuiteActivity.d(TestSuiteActivity), selected by mode
public final class TestSuiteRunnable implements Runnable
{
    public final TestSuiteActivity activity;
    /**
     * Only 0 is tested in run; any other value, such as 1 or -1, takes the default branch.
     */
    public final int mode;

    public TestSuiteRunnable(TestSuiteActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // No mode value is rejected, because every value other than 0 falls to default.
        switch (mode)
        {
            case 0:
                TestSuiteActivity.c(activity);
                break;

            default:
                TestSuiteActivity.d(activity);
        }
    }
}
