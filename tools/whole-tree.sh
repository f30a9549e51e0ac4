#!/usr/bin/env bash
# Compiles the whole tree (target/app-sources as laid out with the left-out list ignored, plus stubs/
# and the generated R classes) with kotlinc, then javac, without stopping at errors, and prints the
# number of errors per source folder. Kotlin errors leave no Kotlin classes, so javac then also
# counts the references to them. Usage: whole-tree.sh PROJECT_DIR [SOURCES_DIR]
set -uo pipefail
P=$1
T=$P/target
SRC=${2:-$T/app-sources}
W=$T/whole-tree
rm -rf "$W" && mkdir -p "$W/kotlin" "$W/java"
# the AARs' classes as unpacked by android-res.sh (not target/classes, which may hold the app's own
# classes of an earlier build)
aar_jars=$(ls "$T"/aar/main/*/classes.jar "$T"/aar/main/*/libs/*.jar 2>/dev/null | paste -sd: -)
cp="$aar_jars:$(cat "$T/jar-classpath.txt")"
kotlinc_cp=$(ls "$T"/kotlinc/*.jar | paste -sd: -)
dirs=("$SRC" "$P/stubs" "$T/generated-sources/r")

if [ -n "$(find "${dirs[@]}" -name '*.kt' | head -1)" ]; then
  java -Xmx4g -cp "$kotlinc_cp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
    -jvm-target 17 -nowarn -cp "$cp" -d "$W/kotlin" "${dirs[@]}" > "$W/kotlin.log" 2>&1
fi
touch "$W/kotlin.log"
find "${dirs[@]}" -name '*.java' > "$W/java-files.txt"
javac -d "$W/java" -cp "$cp:$W/kotlin" -encoding UTF-8 --release 17 -nowarn -proc:none \
  -Xmaxerrs 1000000 -Xmaxwarns 0 @"$W/java-files.txt" > "$W/javac.log" 2>&1

# one line a error: the source file it is in
{ sed -n 's#^\(e: file://\)\{0,1\}\([^: ]*\.kt\):[0-9]*:[0-9]*: error: .*#\2#p' "$W/kotlin.log"
  sed -n 's#^\([^: ]*\.java\):[0-9]*: error:.*#\1#p' "$W/javac.log"
} | sed -e "s#^$P/##" -e "s#^${SRC#$P/}/#src/main/java/#" > "$W/errors.txt"
sort -u "$W/errors.txt" > "$W/error-files.txt"
echo "== compile errors per folder (whole tree, left-out list ignored) =="
sed 's#/[^/]*$##' "$W/errors.txt" | sort | uniq -c | sort -k2
echo "kotlin errors: $(grep -c ': error: ' "$W/kotlin.log"), javac errors: $(grep -c ': error:' "$W/javac.log")," \
  "files with errors: $(wc -l < "$W/error-files.txt") of $(find "${dirs[@]}" -name '*.java' -o -name '*.kt' | wc -l)"
echo "logs: $W/kotlin.log $W/javac.log"
