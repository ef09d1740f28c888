/*
 * Six times, one second apart, derives a state for one sensor group, shows its name on a label and
 * stores it on the game.
 */
package app.ui3;

public final class SensorPoller implements Runnable
{
	private Game game;
	
	SensorPoller(final Game game)
	{
		this.game = game;
	}
	
	public final void run()
	{
		Label.write(StringDecoder.decode(""), 1000, FrameTimer.getFrameDelays());
				
		for (int i = 0; i < 6; i++)
		{
			try
			{Thread.sleep(1000);}
			catch (final InterruptedException e)
			{e.printStackTrace();}
			
			int state;
			
			// An entry counts as set when its top byte is non-zero
			if (game.sensorData[i * 10 + 120] >>> 24 != 0) state = 2;
			else
			{
				// val2 counts set slots i*10 to i*10+9, while val1 counts slots spaced 60 apart,
				// so i=1 checks 10, 70, ..., 550.
				int val1 = 0, val2 = 0;
				for (int j = 0; j < 10; j++) if (game.sensorData[i * 10 + j] >>> 24 != 0) val2++;
				for (int j = 0; j < 10; j++) if (game.sensorData[i * 10 + j * 60] >>> 24 != 0) val1++;
				
				// Ties yield state 0.
				if (val2 < val1) state = 1;
				else state = 0;
			}
			
			Label.write(new StringBuffer().append(StringDecoder.decode("")).append(game.stateNames[state]).toString(), 1000, FrameTimer.getFrameDelays());
			Game.setSensorState(game, (byte) state);
		}
	}
}
