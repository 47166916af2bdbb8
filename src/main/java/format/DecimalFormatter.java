package format;

import java.text.DecimalFormat;

public class DecimalFormatter
{
	public int decimalPlaces = 0;
	public DecimalFormat formatter;
	
	/**
	 * Creates a DecimalFormatter object with the desired number of decimal places
	 * @param decimalPlaces Decimal places of the output
	 */
	public DecimalFormatter(int decimalPlaces)
	{
		this.decimalPlaces = decimalPlaces;
		
		StringBuffer format = new StringBuffer();
		for (int i = 0; i < decimalPlaces; i++)
		{
			if (i == 0) format.append(".");
			format.append("0");
		}
		
		String pattern = "###,###,###,##0" + format.toString();
		formatter = new DecimalFormat(pattern);
	}

	/**
	 * Formats a number with grouping and the configured number of decimal places
	 * @param numerical The value to format
	 * @return The formatted string
	 */
	public String format(float numerical)
	{
		return formatter.format(numerical);
	}

}
