#!/usr/bin/env bash
# Rewrites leftout.txt: compiles src/main/java with kotlinc and javac (tools/whole-tree.sh), drops the
# files with errors and compiles again until what is left compiles; the dropped files are the list.
# Kotlin first: while a Kotlin file fails, kotlinc emits no classes, so only Kotlin files are dropped
# until Kotlin is clean. Run after `mvn -B generate-sources` (AARs, R and the class path in place).
set -euo pipefail
P=$(cd "$(dirname "$0")/.." && pwd)
cd "$P"
W=target/whole-tree
list=$(mktemp)
for i in $(seq 1 40); do
  bash tools/select-sources.sh src/main/java "$list" target/leftout-src > /dev/null
  bash tools/whole-tree.sh "$P" "$P/target/leftout-src" > /dev/null 2>&1 || true
  kt=$( { grep ': error: ' $W/kotlin.log || true; } | sed -n 's#^\([^: ]*\.kt\):.*#\1#p' \
    | sed -e "s#^$P/##" -e 's#^target/leftout-src/#src/main/java/#' | sort -u)
  if [ -n "$kt" ]; then
    echo "$kt" | grep '^src/main/java/' >> "$list" || true
  else
    n=$(grep -c '^src/main/java/' $W/error-files.txt || true)
    echo "round $i: $n files with errors"
    [ "$n" = 0 ] && break
    grep '^src/main/java/' $W/error-files.txt >> "$list"
  fi
  sort -u -o "$list" "$list"
done
cp "$list" leftout.txt && rm -f "$list"
echo "leftout.txt: $(wc -l < leftout.txt) files left out"
