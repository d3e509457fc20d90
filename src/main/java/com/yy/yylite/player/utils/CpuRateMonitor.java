/*
 * Samples overall and own-process CPU usage from /proc on a background timer and keeps the latest
 * ratios for callers to read. getInstance returns one shared instance. start schedules
 * updateCpuRate at the configured period, and stop cancels it, but only for the same owner. Each
 * update takes two samples of /proc/stat and /proc/<pid>/stat 100 ms apart and stores the ratios
 * through the setters, using -1 when no ratio can be computed.
 */
package com.yy.yylite.player.utils;

import com.yy.base.logger.MLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监控CPU利用率的类
 */

public class CpuRateMonitor {
	private final static String TAG = "SystemUtils";

	private double processRate = 0.0d;
	private double totalRate = 0.0d;
	private boolean started = false;
	private Timer timer;
	private TimerTask timerTask;
	private Object owner;

	private static LazyValue<CpuRateMonitor> instanceHolder = new LazyValue<CpuRateMonitor>() {
		@Override
		protected CpuRateMonitor create() {
			return new CpuRateMonitor();
		}
	};

	private CpuRateMonitor() {
	}

	public static CpuRateMonitor getInstance() {
		return instanceHolder.get();
	}

	public void setProcessRate(double processRate) {
		this.processRate = processRate;
	}

	public double getProcessRate() {
		return this.processRate;
	}

	public void setTotalRate(double totalRate) {
		this.totalRate = totalRate;
	}

	public double getTotalRate() {
		return this.totalRate;
	}


	/**
	 * Does nothing when the configured period is 0 or less, or when sampling has already started;
	 * a second caller does not become the owner. The first update runs 100 ms after scheduling,
	 * then every period ms on the Timer's thread. Exceptions there are caught and logged, so later
	 * runs still happen.
	 */
	public void start(Object owner) {
		long period = CpuRateConfig.INSTANCE.getGatherPeriodMs();
		MLog.info(TAG, "startToGetCpuRate hasStarted=" + started + "; period =" + period);
		if (period <= 0) {
			return;
		}

		if (started) {
			return;
		}
		this.owner = owner;
		timer = new Timer();

		timerTask = new TimerTask() {

			@Override
			public void run() {
				try {
					updateCpuRate();
				} catch (Exception e) {
					MLog.error(TAG, "updateCpuRate error:" + e);
				}
			}
		};
		timer.schedule(timerTask, 100, period);

		started = true;
	}

	// 只有start执行者方可stop
	public void stop(Object owner) {
		// Owners are compared by reference. A stop from any object other than the one passed to
		// start is ignored.
		if (owner != this.owner) {
			return;
		}
		MLog.info(TAG, "endGettingCpuRate task=" + timerTask + "; timer =" + timer);
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		timerTask = null;
		started = false;
		this.owner = null;
	}

	/**
	 * 读取cpu /proc/pid/stat文件，计算当前进程执行时间
	 */
	public long readProcessCpuTime() {
		FileInputStream stream = null;
		String raw = null;
		try {
			int pid = android.os.Process.myPid();
			stream = new FileInputStream("/proc/" + pid + "/stat");
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int length = 0;

			while ((length = stream.read(buffer)) != -1)
				byteArrayOutputStream.write(buffer, 0, length);

			raw = byteArrayOutputStream.toString();
			byteArrayOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (raw == null) {
			return 0;
		}
		// Zero-based fields 13 to 16 of /proc/<pid>/stat are utime, stime, cutime and cstime in
		// clock ticks. Their sum is the CPU time of the process and its waited-for children. The
		// result is 0 when the file could not be read or has fewer than 17 fields.
		String[] items = raw.split(" ");

		return (items != null && items.length >= 17) ?
				Long.parseLong(items[13]) + Long.parseLong(items[14])
						+ Long.parseLong(items[15]) + Long.parseLong(items[16]) : 0;
	}

	/**
	 * 读取cpu /proc/stat文件，计算当前总的cpu时间，计算总的cpu利用率，和当前进程在此期间的cpu利用率
	 */
	public void updateCpuRate() {
		long[] total = new long[2];
		long[] idle = new long[2];

		long[] processTimeRecs = new long[2];

		// Matches each space-led run of digits, which are the numeric columns after the cpu label.
		Pattern pattern = Pattern.compile(" [0-9]+");
		// number of cpu lines seen in the first pass; the second pass reads no more than that
		int cpuLineNum = 0;
		for (int i = 0; i < 2; ++i) {
			total[i] = 0;
			idle[i] = 0;

			processTimeRecs[i] = 0;
			BufferedReader input = null;
			try {
				FileReader fstream = new FileReader("/proc/stat");
				input = new BufferedReader(fstream, 8192);
				// The process time is read as each sample opens /proc/stat, so the two readings
				// fall close together in time.
				processTimeRecs[i] = readProcessCpuTime();

				int cpuLineInc = 0;
				String cpuRow;
				do {
					// The first pass counts its cpu lines in cpuLineNum. The second pass stops
					// after that many, so both samples sum the same lines.
					if ((cpuRow = input.readLine()) == null || (i != 0 && cpuLineInc >= cpuLineNum)) {
						break;
					}
					if (cpuRow.toLowerCase().startsWith("cpu")) {
						/**
						 * 确保有多核的时候把都加上
						 */
						cpuLineInc++;
						Matcher m = pattern.matcher(cpuRow);
						int fi = 0;
						while (m.find()) {

							try {
								long temp = Long.parseLong(m.group(0).trim());
								total[i] += temp;
								// The fourth number on each cpu line is the idle time.
								if (fi == 3) {
									idle[i] += temp;
								}
								++fi;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

						}
					}
					if (i == 0) {
						cpuLineNum = cpuLineInc;
					}

				} while (true);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (i == 0) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		double processCpuRate = -1;
		double total_cpuRate = -1;
		// Both rates stay -1 unless both samples have positive totals that differ, which also
		// keeps the divisor nonzero.
		if (total[0] > 0 && total[1] > 0) {
			if (total[0] != total[1]) {

				// Example: a total going from 1000 to 1100 with idle going from 800 to 860 gives
				// ((1100-860)-(1000-800))/100 = 0.4. A process time rising by 10 gives 0.1. The *
				// 1.0 forces floating-point division.
				total_cpuRate = ((total[1] - idle[1]) - (total[0] - idle[0] * 1.0))
						/ (total[1] - total[0]);

				processCpuRate = (processTimeRecs[1] - processTimeRecs[0] * 1.0)
						/ (total[1] - total[0]);
			}
		}
		MLog.info(TAG, "processRate =" + processCpuRate);
		MLog.info(TAG, "totalRate =" + total_cpuRate);

		setProcessRate(processCpuRate);
		setTotalRate(total_cpuRate);

	}
}
