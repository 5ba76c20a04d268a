package q.rorbin.badgeview;

/**
 * 自定义一个简单的R文件
 * 
 */
public final class R
{
	private R()
	{
	}

	public static final class string
	{
		public static int app_name = 0x7f11001c;

		private string()
		{
		}
	}
}
