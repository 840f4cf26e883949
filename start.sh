#!/usr/bin/env bash
# Starts the backend stand-in and the app (MainActivity under Robolectric) in one JVM, then reads
# commands from standard input: tap <id or text>, type <id> <text>, back, wait <ms>, shot <file.png>, quit.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18092 -Dstub.port=18092 -Drobolectric.usePreinstrumentedJars=false \
  -Drobolectric.logging=stderr -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  org.junit.runner.JUnitCore com.ralbelio.partybuild.AppConsole
